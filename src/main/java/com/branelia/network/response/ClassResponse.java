/*
 * Wraps the reply that lists the teacher's classes; the JSON key classitems maps to classItems.
 */
package com.branelia.network.response;

import com.branelia.network.model.ClassModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The teacher's classes.
 */
public class ClassResponse extends GyBaseResponse {

	@SerializedName("classitems")
	public ArrayList<ClassModel> classItems;
}
