package com.melviria.hunter.bean.city;

import com.melviria.hunter.bean.BaseEntity;

/**
 * 城市下的区县（City.countrylist 的元素）。No caller reads its fields yet, so it carries none.
 */
public class Country extends BaseEntity {
}
