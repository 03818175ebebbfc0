/*
 * Tags fields with a column data type and an optional index kind.
 */
package cn.galvevio.api.sgroup.model.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Runtime retention lets reflection read these values from fields.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    DataType type();
    IndexType idxType() default IndexType.NONE;
}
