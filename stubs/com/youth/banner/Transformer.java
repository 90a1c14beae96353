/*
 * Stand-in for youth Banner 1.x's page animations; Default is the pager's own slide.
 */
package com.youth.banner;

public class Transformer {
    public static final Class<?> Default = null;
}
