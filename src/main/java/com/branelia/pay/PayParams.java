package com.branelia.pay;

/**
 * Fields of one Alipay order; PaySigner turns them into the signed order string.
 */
public class PayParams {
	public String subject;
	public String body;
	/** Amount in yuan, e.g. "0.01". */
	public String price;
	public String notifyUrl;
	public String tradeNo;

	/**
	 * tradeNo is the order number, or null while it is not known yet.
	 */
	public PayParams(String tradeNo) {
		this.tradeNo = tradeNo;
	}
}
