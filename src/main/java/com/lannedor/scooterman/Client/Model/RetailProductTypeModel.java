package com.lannedor.scooterman.Client.Model;

import com.lannedor.scooterman.models.ReatailProductTypeModel;

/**
 * A retail product type as UpdateProductListAdapter names it: the same record as
 * models.ReatailProductTypeModel (RetailProductTypes).
 */
public class RetailProductTypeModel extends ReatailProductTypeModel {
}
