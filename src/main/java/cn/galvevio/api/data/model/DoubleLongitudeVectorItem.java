/*
 * A CAS-versioned cache value wrapping a vector of id and flag pairs, held as either a plain or a
 * tail DoubleLongitudeVectorItemValue. Constructors pick the variant from isTailVector, or from
 * the stored object's class when rebuilding from a cache read, where they also keep its CAS token.
 * addItem deletes before inserting, so an id is not stored twice, and it can also clear an
 * existing flag; storage itself is left to the value object. The transient dirty flag lets callers
 * mark changes.
 */
package cn.galvevio.api.data.model;

import cn.galvevio.api.data.Constants;
import cn.vika.memcached.CasValue;

import java.io.Serializable;
import java.util.Arrays;

public class DoubleLongitudeVectorItem extends CasValue<DoubleLongitudeVectorItemValue> implements Serializable {
  
	private static final long serialVersionUID = -691211412998768241L;

	/**
	 * Per-instance zero-length result that getActualItems returns for an empty vector.
	 */
	private long[][] EMPTYP_ITEM = new long[0][0];

  public DoubleLongitudeVectorItem(boolean isTailVector) {
	  if (!isTailVector) {
		  value = new DoubleLongitudeVectorItemValue();
	  } else {
		  value = new TailDoubleLongitudeVectorItemValue();
	  }
  }

  public DoubleLongitudeVectorItem(long[][] specArr, int size, boolean isTailVector) {
	  if (!isTailVector) {
		  value = new DoubleLongitudeVectorItemValue(specArr, size);
	  } else {
		  value = new TailDoubleLongitudeVectorItemValue(specArr, size);
	  }
  }

  /**
   * A plain value with vectorSize 0 is given Constants.MAX_SPEC_VECTOR_SIZE, while tail values are
   * kept as stored. hasCasUnique is set so a later write can be a CAS update.
   */
  public DoubleLongitudeVectorItem(CasValue<Object> casValue) {
	  if (casValue.getValue() instanceof TailDoubleLongitudeVectorItemValue) {
		  value = (TailDoubleLongitudeVectorItemValue) casValue.getValue();
	  } else {
		  value = (DoubleLongitudeVectorItemValue) casValue.getValue();
		  //未设置vectorSize时使用默认最大长度
		  if (((DoubleLongitudeVectorItemValue)value).vectorSize == 0) {
			  ((DoubleLongitudeVectorItemValue)value).vectorSize = Constants.MAX_SPEC_VECTOR_SIZE;
		  }
	  }
	  
	  casUnique = casValue.getCasUnique();
	  hasCasUnique = true;

  }

  public boolean addItem(long id, long flag) {
    return addItem(id, flag, false);
  }

  /**
   * The existing entry for id is removed first so that addItemWithoutOrder does not leave a
   * duplicate. With withUniqueValue, any entry matched by the flag through the value's (flag,
   * false) lookups is removed too.
   */
  public boolean addItem(long id, long flag, boolean withUniqueValue) {
    if (containsKey(id)) {
      deleteItem(id);
    }
    if (withUniqueValue && containsValue(flag)) {
      deleteItemByValue(flag);
    }

    return value.addItemWithoutOrder(id, flag);
  }

  public boolean deleteItem(long id) {
    return deleteItem(id, 0, false);
  }

  /**
   * The flag matters only with withUniqueValue; the one-argument form passes 0 and false.
   */
  public boolean deleteItem(long id, long flag, boolean withUniqueValue) {
    if (withUniqueValue) {
      deleteItemByValue(flag);
    }

    return deleteItemByKey(id);
  }

  private boolean deleteItemByKey(long id) {
    return value.deleteItem(id);
  }

  private boolean deleteItemByValue(long id) {
    return value.deleteItem(id, false);
  }

  private boolean containsKey(long id) {
    return value.contains(id);
  }

  private boolean containsValue(long id) {
    return value.contains(id, false);
  }

  public long[][] getItems() {
    return value.getItems();
  }

  /**
   * getItems can be longer than getLen. For example, with 3 entries in a 10-row array, the first 3
   * rows are copied; the copy is shallow, so rows stay shared. When the lengths match, the backing
   * array itself is returned.
   */
  public long[][] getActualItems() {
    int actualLen = getLen();
    long[][] items = getItems();
    if (actualLen == 0) {
      return EMPTYP_ITEM;
    }
    if(actualLen == items.length){//长度一致时直接返回原数组
    	return items;
    }
    return Arrays.copyOf(items, actualLen);
  }
  
  public int getLen(){
	  return value.getLen();
  }
  
  public long getFlag(long id) {
    return value.getFlag(id);
  }

  @Override
  public String toString() {
    return value.toString();
  }

  @Override
  public boolean equals(Object o) {
    // Equality and hashCode use only the wrapped value, so the CAS token and dirty flag are
    // ignored.
    if ( o != null && o instanceof DoubleLongitudeVectorItem) {
    	DoubleLongitudeVectorItem v = (DoubleLongitudeVectorItem) o;
      return value.equals(v.value);
    } else {
      return false;
    }
  }

  @Override
  public int hashCode() {
    return value.hashCode();
  }

	/**
	 * Transient, so it is not serialised, and an item deserialised from the cache has dirty false.
	 */
	private transient boolean dirty = false;
	
	public boolean isDirty() {
		return dirty;
	}

	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}
}
