package com.lab.web.data;

import java.io.Serializable;
import java.util.Map;

/**
 * 可放进 Intent 的 Map
 */
public class SeralizableMap implements Serializable {
	private static final long serialVersionUID = 1L;
	private Map<Object, Object> map;

	public Map<Object, Object> getMap() {
		return map;
	}

	public void setMap(Map<Object, Object> map) {
		this.map = map;
	}
}
