package com.didichuxing.divideo.http.data;

/** The data of a RiskApi answer (read through GsonDeserializer). */
public class UploadPathResult {
}
