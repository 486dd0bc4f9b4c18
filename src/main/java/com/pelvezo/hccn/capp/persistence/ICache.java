package com.pelvezo.hccn.capp.persistence;

public interface ICache<T> {

	int DEFAULT_VALIDITY_MINUTES = 5;

	/**
	 * Save cached data
	 */
	void saveData(T data);

	/**
	 * Get cached data
	 * 
	 * @return cached data
	 */
	T getData();

	/**
	 * Checks if cached data are valid (= not outdated)
	 * 
	 * @return <code>true</code> if data are valid, otherwise <code>false</code>
	 */
	boolean isValid();

	/**
	 * Set validity of cached data
	 * 
	 * @param minutes
	 *            minutes after which is cached data outdated
	 */
	void setValidity(int minutes);

	/**
	 * Get validity of cached data
	 */
	void getValidity();

	/**
	 * Clears cache
	 */
	void clear();

}
