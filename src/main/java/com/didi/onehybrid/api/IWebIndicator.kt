package com.didi.onehybrid.api

/** The loading indicator shown over a web view while its page loads. */
interface IWebIndicator
