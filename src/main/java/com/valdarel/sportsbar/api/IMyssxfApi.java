package com.valdarel.sportsbar.api;

import com.valdarel.sportsbar.data.GetStaticDataResponse;

/**
 * The venue service as the app sees it.
 */
public interface IMyssxfApi {

	/** Cities, categories and settings the app keeps. */
	GetStaticDataResponse getStaticData();
}
