package com.didi.sdk.foundation.passport.model;

import com.didi.sdk.foundation.net.BaseNetResponse;

/** The answer to switching the ticket to a sub-company (dChangeTicket). */
public class ChildCompanyResponse extends BaseNetResponse {
}
