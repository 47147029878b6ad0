/* Stand-in for the face/OCR detection engine's result bean (alphaonesdk): the parsed result of one detection, handed with its raw bytes to DetectCallback. */
package com.didichuxing.alphaonesdk.databean;

public class DetectResultBean {
}
