package com.obvefen.app.entity;

/**
 * -----------ProductInfo-----------
 * Created by the settings screen; no fields are read from it.
 */
public class ProductInfo {
}
