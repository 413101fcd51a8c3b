package com.branelia.network.response;

import com.branelia.network.model.RankModel;

import java.util.ArrayList;

/**
 * One page of a rank list.
 */
public class RanksResponse extends GyBaseResponse {

	public ArrayList<RankModel> ranks;
}
