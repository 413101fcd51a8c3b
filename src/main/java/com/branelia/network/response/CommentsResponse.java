package com.branelia.network.response;

import com.branelia.network.model.CommentModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Comments on a lesson record or a scene.
 */
public class CommentsResponse extends GyBaseResponse {

	@SerializedName("commentlist")
	private ArrayList<CommentModel> commentList;

	public ArrayList<CommentModel> getCommentList() {
		return commentList;
	}
}
