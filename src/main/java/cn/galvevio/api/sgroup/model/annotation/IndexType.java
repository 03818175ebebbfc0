/*
 * Index kinds for the idxType element of Column, where NONE is the default when unset.
 */
package cn.galvevio.api.sgroup.model.annotation;

public enum IndexType {
    PK, INDEX, UNIQUE, NONE;
}
