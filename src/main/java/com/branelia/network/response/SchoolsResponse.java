/*
 * Wraps the reply that lists the schools of an area.
 */
package com.branelia.network.response;

import com.branelia.network.model.SchoolModel;

import java.util.ArrayList;

/**
 * Schools of an area.
 */
public class SchoolsResponse extends GyBaseResponse {

	public ArrayList<SchoolModel> schools;
}
