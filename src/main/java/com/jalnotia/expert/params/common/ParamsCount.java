/*
 * Snapshot of device, client and user details taken when the object is created, which Params
 * serializes into cparam. Each field initializer reads its source once at construction: the IMEI
 * via PhoneInfoUtils, values from MainConstants, and the model and OS release from Android's
 * Build. It also reads the current SIM, screen, version and connection type from MainConstants,
 * and the woId from the UserCenterUtils singleton. Later changes to those sources never reach an
 * existing instance, which is why Params creates a new one each time.
 */
package com.jalnotia.expert.params.common;

import android.os.Build;

import com.jalnotia.expert.constants.MainConstants;
import com.jalnotia.expert.utils.PhoneInfoUtils;
import com.jalnotia.expert.utils.UserCenterUtils;

public class ParamsCount {

	public String did = PhoneInfoUtils.getIMEI();
	public String vid = MainConstants.COMMON_DIV;
	public String cid = MainConstants.COMMON_DIC;
	public String pid = MainConstants.COMMON_DIP;
	public String model = Build.MODEL;
	public String osvers = Build.VERSION.RELEASE;
	public int telecom = MainConstants.currentSIM;
	public String screen = MainConstants.currentScreen;
	public String clientver = MainConstants.currentVersionName;
	public String netstatus = MainConstants.currentConnType;
	/**
	 * The uid is whatever getWoId returns at construction, so an envelope built before the user
	 * center holds an id carries that earlier value.
	 */
	public int uid = UserCenterUtils.getInstance().getWoId();
	
	public String getDid() {
		return did;
	}
	
	public void setDid(String did) {
		this.did = did;
	}
	
	public String getVid() {
		return vid;
	}
	
	public void setVid(String vid) {
		this.vid = vid;
	}
	
	public String getCid() {
		return cid;
	}
	
	public void setCid(String cid) {
		this.cid = cid;
	}
	
	public String getPid() {
		return pid;
	}
	
	public void setPid(String pid) {
		this.pid = pid;
	}
	
	public int getTelecom() {
		return telecom;
	}
	
	public void setTelecom(int telecom) {
		this.telecom = telecom;
	}
	
	public String getScreen() {
		return screen;
	}
	
	public void setScreen(String screen) {
		this.screen = screen;
	}
	
	public String getClientver() {
		return clientver;
	}
	
	public void setClientver(String clientver) {
		this.clientver = clientver;
	}
	
	public String getNetstatus() {
		return netstatus;
	}
	
	public void setNetstatus(String netstatus) {
		this.netstatus = netstatus;
	}
	
	public String getModel() {
		return model;
	}
	
	public void setModel(String model) {
		this.model = model;
	}
	
	public String getOsvers() {
		return osvers;
	}
	
	public void setOsvers(String osvers) {
		this.osvers = osvers;
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}
	
}
