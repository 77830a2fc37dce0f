/*
 * Declares an empty class with no fields or methods.
 */
package com.zenlaria.tenement.ui.offices.bean;

public class BaseBean {
}
