/*
 * A typed response whose BaseResultDataInfo data is an OwnerFavoriteList.
 */
package com.torneza.bean;

public class OwnerFavoriteListResult extends BaseResultDataInfo<OwnerFavoriteList> {
}
