/*
 * Wraps the server reply that lists class announcements; flag and msg come from GyBaseResponse.
 */
package com.branelia.network.response;

import com.branelia.network.model.AnnouncementModel;

import java.util.ArrayList;

/**
 * Announcements of the current class.
 */
public class AnnouncementsResponse extends GyBaseResponse {

	public ArrayList<AnnouncementModel> announcements;
}
