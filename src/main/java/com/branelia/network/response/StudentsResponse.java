package com.branelia.network.response;

import com.branelia.network.model.StudentModel;

import java.util.ArrayList;

/**
 * Students of the current class.
 */
public class StudentsResponse extends GyBaseResponse {

	public ArrayList<StudentModel> students;
}
