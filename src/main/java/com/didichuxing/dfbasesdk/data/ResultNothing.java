package com.didichuxing.dfbasesdk.data;

/** The data of an answer that carries none beyond its errno and message. */
public class ResultNothing {
}
