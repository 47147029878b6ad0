/*
 * Builds and parses error message strings. parseCode takes the digits after an optional "#" and
 * "-", which must be followed by a comma and more text: "92011, vad send data error" gives
 * "92011", "#-7,x" gives "7", and anything else gives "-1". buildMessage("x") yields "#x..,",
 * which parseCode turns into "-1".
 */
package com.weltetor.speechdetect.framework;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DetectMessages {

    public static class ErrorCodes {
        public static final int DEFAULT_ERROR_CODE = 11;
    }

    public static class ErrorMessages {
        public static final String SEND_DATA_ERROR = String.format("92011, vad send data error");
        public static final String DETECT_ERROR = String.format("92012, vad detect error");
        public static final String FEEDBACK_DATA_ERROR = String.format("92017, vad feedback data error");
    }



    public static String formatMessage(int code,String msg){
        // The result depends on msg alone: "abc" becomes "#abc..,".
        return String.format("#" + msg + "..,");
    }


    public static String buildMessage(String msg){
        return formatMessage(ErrorCodes.DEFAULT_ERROR_CODE,msg);
    }

    public static  String parseCode(String message){

        // The group holds only digits, so a leading minus sign is matched but not returned.
        Pattern pattern = Pattern.compile("^#?-?(\\d+)[\t]*,.+");
        Matcher matcher = pattern.matcher(message);
        if(matcher.find()){
            return  matcher.group(1);
        }

        return "-1";
    }


}
