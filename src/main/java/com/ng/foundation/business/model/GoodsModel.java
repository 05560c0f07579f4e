/*
 * Declares an empty class with no fields or methods and no declared supertype.
 */
package com.ng.foundation.business.model;

public class GoodsModel {
}
