package com.cyvavan.appstore.model.oa.propertypath;

/**
 * Interface to mark pp (propertyPath) classes that are used in type safe methods.
 */
public interface PPxInterface {

}
