package com.branelia.network.response;

import com.branelia.network.model.FeedbackModel;

import java.util.ArrayList;

/**
 * Feedback entries with their replies.
 */
public class FeedbacksResponse extends GyBaseResponse {

	public ArrayList<FeedbackModel> feedbacks;
}
