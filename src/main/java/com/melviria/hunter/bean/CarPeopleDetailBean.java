package com.melviria.hunter.bean;

/**
 * 车源 / 客源任务详情（GET_CAR_DETAIL_URL、GET_FIND_CAR_TASK_DETAIL）。
 * The detail has the same shape as {@link Quest}, so it inherits Quest's fields, its derived
 * values (getFullName, getMyPrice, getPics) and its nested types, which callers reach as
 * CarPeopleDetailBean.BountyAjustInfo, CarPeopleDetailBean.ShareInfoBean and
 * CarPeopleDetailBean.QuestPictureBean.
 */
public class CarPeopleDetailBean extends Quest {
}
