/*
 * Shared root giving subclasses LitePal DataSupport persistence and Java serialization.
 */
package com.melviria.hunter.bean;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class BaseEntity extends DataSupport implements Serializable{}
