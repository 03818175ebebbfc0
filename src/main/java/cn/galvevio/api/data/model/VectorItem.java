/*
 * Wraps a VectorItemValue as a memcached CasValue and forwards item operations to it, adding a
 * dirty flag that callers set and read; nothing in the class itself acts on the flag.
 */
package cn.galvevio.api.data.model;

import cn.galvevio.api.cache.VectorItemValue;
import cn.vika.memcached.CasValue;

import java.io.Serializable;

/**
 * 向量模型类
 */
public class VectorItem extends CasValue<VectorItemValue> implements Serializable
{
    private static final long serialVersionUID = 1473373634887102541L;
    /**
     * Set only by the boolean constructor or setDirty; the other constructors leave it false. It
     * is not transient, so it is serialized with the item.
     */
    private boolean dirty;

    public VectorItem()
    {
        value = new VectorItemValue();
    }
    public VectorItem(boolean dirty)
    {
        this();
        this.dirty = dirty;
    }

    public VectorItem(long[] ids, int len)
    {
        value = new VectorItemValue(ids, len);
    }

    public VectorItem(CasValue<Object> block)
    {
        // The block's value must be a VectorItemValue or the cast throws; its cas token is copied
        // and marked present.
        this.value = (VectorItemValue) block.getValue();
        this.casUnique = block.getCasUnique();
        this.hasCasUnique = true;
    }

    public boolean addItem(long id)
    {
        return value.addItemWithoutOrder(id);
    }

    public boolean deleteItem(long id)
    {
        return value.deleteItem(id);
    }

    public boolean contains(long id)
    {
        return value.contains(id);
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

    /**
     * 获取实际item
     */
    public long[] getActualItems()
    {
        return value.getActualItems();
    }

    public boolean isDirty()
    {
        return dirty;
    }

    public void setDirty(boolean dirty)
    {
        this.dirty = dirty;
    }
}
