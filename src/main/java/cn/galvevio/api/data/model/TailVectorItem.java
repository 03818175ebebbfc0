/*
 * Wraps a TailVectorItemValue as the value of a memcached CasValue and forwards each item
 * operation to it, so the item list and its cas token travel together.
 */
package cn.galvevio.api.data.model;

import cn.galvevio.api.cache.TailVectorItemValue;
import cn.vika.memcached.CasValue;

import java.io.Serializable;

/**
 * 向量模型类
 */
public class TailVectorItem extends CasValue<TailVectorItemValue> implements Serializable
{
    private static final long serialVersionUID = 3961800218054780130L;

    public TailVectorItem()
    {
        value = new TailVectorItemValue();
    }

    public TailVectorItem(long[] idsArr, long previousMaxId)
    {
        // Values below -1 are clamped to 0 while -1 passes through; e.g. -5 becomes 0.
        if (previousMaxId < -1) {
            previousMaxId = 0;
        }
        value = TailVectorItemValue.getInstance(idsArr, previousMaxId);
    }
    public TailVectorItem(long[] ids, int len)
    {
        value = new TailVectorItemValue(ids, len);
    }

    public TailVectorItem(CasValue<Object> block)
    {
        // The block's value must be a TailVectorItemValue or the cast throws; the cas token is
        // carried over and flagged as present.
        this.value = (TailVectorItemValue) block.getValue();
        this.casUnique = block.getCasUnique();
        this.hasCasUnique = true;
    }

    /**
     * 获取向量items
     */
    public long[] getItems()
    {
        return value.getItems();
    }

    public int getLen()
    {
        return value.getLen();
    }

    public boolean addItem(long id)
    {
        // Adds the id without keeping the items ordered.
        return value.addItemWithoutOrder(id);
    }

    public boolean deleteItem(long id)
    {
        return value.deleteItem(id);
    }

    public boolean contains(long id){
        return value.contains(id);
    }

    public boolean contains(long id, boolean hasOrder){
        return value.contains(id, hasOrder);
    }

    public long[] getActualItems()
    {
        return value.getActualItems();
    }

}
