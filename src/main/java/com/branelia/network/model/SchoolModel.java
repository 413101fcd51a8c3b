/*
 * Holds one school's id and name for a school list.
 */
package com.branelia.network.model;

/**
 * 学校
 */
public class SchoolModel extends GyBaseModel {

	public long id;
	public String name;
}
