/*
 * Value kinds that the type element of a Column annotation can name.
 */
package cn.galvevio.api.sgroup.model.annotation;

public enum DataType {
    LONG, INT, STRING, BIN, TIMESTAMP, DATE, TIME;
}
