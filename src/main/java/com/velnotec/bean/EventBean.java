package com.velnotec.bean;

/**
 * One row of the event list: an activity and the date it is grouped under.
 */
public class EventBean {

	private String time;
	private NewActivityDTO activityDTO;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public NewActivityDTO getActivityDTO() {
		return activityDTO;
	}

	public void setActivityDTO(NewActivityDTO activityDTO) {
		this.activityDTO = activityDTO;
	}
}
