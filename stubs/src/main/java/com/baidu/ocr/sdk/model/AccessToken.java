/* Stand-in for Baidu OCR (com.baidu.ocr.sdk): the token that initAccessTokenWithAkSk answers,
   written from this app's callers. */
package com.baidu.ocr.sdk.model;

public class AccessToken {
}
