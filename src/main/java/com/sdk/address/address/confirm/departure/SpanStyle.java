package com.sdk.address.address.confirm.departure;

/**
 * One segment of a tagged label: its text, its style type (-1 for plain) and where it sits in
 * the joined text.
 */
public class SpanStyle {
    public String text;
    public int type;
    public int start;
    public int end;
}
