/*
 * Keeps the survey text, order id, upload status and composed answer in static fields, so a value
 * set through one instance is seen by every other instance, including a fresh one made in another
 * screen. Each setter replaces the stored value, and each getter returns null until its setter has
 * run.
 */
package com.product.big;

public class SurveysData {
	/**
	 * These statics live as long as the app process does, so they are empty again after the
	 * process restarts.
	 */
	public static String string_survays = null;
	public static String statusDoSurveysTest = null;
	public static String orderId = null;
	public static String statusPutSurveysAnswer = null;
	public static String string_survey_answer = null;
	LogGlobal L = new LogGlobal();
	
	public void setString_survays(String string_Survays){
		
		string_survays = null;
		string_survays = string_Survays;
		L.LogWTF("Get Question(SurveyData.class)", string_survays);

	}
	
	public String getString_survays(){
		
		
		return string_survays;
	}
	
	
	public void setOrderId(String order_Id){
		orderId = null;
		orderId = order_Id;
		
		L.LogWTF("ORDER ID -->", orderId);

	}
	
	public String getOrderId(){
			
			return orderId;
		}
	
	
	//Get/Set StatusPutSurveysAnswer
	public void setStatusPutSurveysAnswer(String putSurveysAnswer){
		
		statusPutSurveysAnswer = null;
		statusPutSurveysAnswer = putSurveysAnswer;

	}
		
	public String getStatusPutSurveysAnswer(){
			return statusPutSurveysAnswer;
		}
		
	
	
	
	
	public void setSurveyAnswer(String surveyAnswer){
		
		string_survey_answer = null;
		string_survey_answer = surveyAnswer;

	}
	
	public String getSurveyAnswer(){
		return string_survey_answer;
	}
}
