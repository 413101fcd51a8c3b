/*
 * Gson-mapped user profile holding identity, token, school and class, awards and payment fields.
 * getName falls back to the student name when name is empty. Two merge methods copy fields from
 * another UserModel into this one under different rules. updateUserInfo keeps current values when
 * an incoming field is null, while the deprecated update overwrites some fields outright and
 * guards others only against empty strings.
 */
package com.branelia.network.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.cyrerex.lib.utils.GyLog;

public class UserModel extends GyBaseModel {
	
	@SerializedName("userid")
	public long userId;
 
	@SerializedName("token")
	public String token;
	@SerializedName("studentname")
	public String studentName;
	@SerializedName("name")
	public String name;
	
	public String getName() {
	
		// An empty or null name returns studentName, which may itself be null.
		return TextUtils.isEmpty(name) ? studentName : name;
	}
	

	public String photo;
	 
	public int loginRole;
	@SerializedName("logincount")
	public int loginCount; // 登陆次数
	@SerializedName("phone")
	public String phone;      //电话
	 
	public String birthday;
	@SerializedName("email")
	public String email;      //邮箱
	public String sign;      //个性签名
	 
	public String qq;
	 
	public String province;
	 
	public String city;
	 
	public String district;
	 
	@SerializedName("schoolid")
	public long schoolId;
	 
	@SerializedName("schoolname")
	public String schoolName;
	 
	@SerializedName("classid")
	public String classId;
	@SerializedName("classno")
	public String classNo; 
	
	@SerializedName("degreelogo")
	public String degreeLogo; // 头衔
	@SerializedName("classname")
	public String classeName;  
	@SerializedName("starnum")
	public int starNum; // 星星数
	@SerializedName("goldmedal")
	public String goldMedal; // 金牌
	@SerializedName("silvermedal")
	public String silverMedal; // 银牌
	@SerializedName("bronzemedal")
	public String bronzeMedal; // 铜牌 
 
	@SerializedName("totalscore")
	public String totalScore; // 总分
	@SerializedName("wonderscore")
	public String wonderScore; // 学海无涯积分
	
	/**
	 * loginAccount, loginPassword and loginRole are not renamed, so only same-named JSON keys or
	 * the app fill them.
	 */
	public String loginAccount;
	public String loginPassword;
	
	public String sex;
	
	
	public String getBirthday() {
		return birthday;
	}
	
	@SerializedName("ispay")
	public int  isPay; //是否缴费（0-否、1-是）
	@SerializedName("payendtime")
	public String payEndTime; //缴费到期时间
	/**
	 * A null source does nothing. photo is always copied, even when it is null. Every other string
	 * listed is copied only when non-null, so an empty string still overwrites. Medals, scores,
	 * star count, title, token, name and payment fields are left untouched.
	 */
	public void updateUserInfo(UserModel user) {
		if (user != null) {
			GyLog.d("------------------ User update:"+ user.userId);
			
			this.photo = user.photo;
			if (null!=user.sex) 	this.sex = user.sex;
			if (null!=user.birthday) this.birthday= user.birthday;
			if (null!=user.email) this.email = user.email;
			if (null!=user.sign) this.sign = user.sign;
			if (null!=user.qq) this.qq = user.qq;
			if (null!=user.province) this.province = user.province;
			if (null!=user.city) this.city= user.city;
			if (null!=user.district)  this.district = user.district;
			
			// schoolId is a primitive with no null case, so a source value of 0 replaces the
			// current one.
			this.schoolId = user.schoolId;
			if (null!=user.schoolName) this.schoolName = user.schoolName;
			if (null!=user.classId)	this.classId = user.classId;
			if (null!=user.classNo)this.classNo = user.classNo; 
			if (null!=user.classeName)  this.classeName= user.classeName;
			 
			
		}
	}
	
	@Deprecated
	public void update(UserModel user) {
		if (user != null) {
			  
			GyLog.d("------------------ User update:"+ user.userId);
			
			this.photo = user.photo;
			this.sign = user.sign;
			this.qq = user.qq;
			this.classId = user.classId;
			if (! TextUtils.isEmpty(user.classNo)) {
				this.classNo = user.classNo;
			}
			
			if (! TextUtils.isEmpty(user.classeName)) {
				this.classeName = user.classeName;
			}
			
			if (! TextUtils.isEmpty(user.schoolName)) {
				this.schoolName = user.schoolName;
			}
			
			if (! TextUtils.isEmpty(user.district)) {
				this.district = user.district;
			}
			
			if (! TextUtils.isEmpty(user.city)) {
				this.city = user.city;
			}
			
			if (! TextUtils.isEmpty(user.province)) {
				this.province = user.province;
			}
			

			// Of the two score fields, only wonderScore is copied. Score, title, star and medal
			// fields are copied unconditionally, null or not, and totalScore keeps its value.
			this.wonderScore = user.wonderScore;
			 
			this.degreeLogo = user.degreeLogo;
			this.starNum = user.starNum;
			
			this.goldMedal = user.goldMedal ; // 金牌
			this.silverMedal = user.silverMedal ; // 银牌
			this.bronzeMedal = user.bronzeMedal ; // 铜牌
		
			  
			
		}
	}
	 
	

}
