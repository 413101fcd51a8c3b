/*
 * Wraps the reply that lists class circle messages.
 */
package com.branelia.network.response;

import com.branelia.network.model.MessageModel;

import java.util.ArrayList;

/**
 * Class circle messages.
 */
public class MessagesResponse extends GyBaseResponse {

	public ArrayList<MessageModel> messages;
}
