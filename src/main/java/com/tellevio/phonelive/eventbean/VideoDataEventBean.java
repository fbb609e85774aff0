/*
 * Has no fields or methods, so only its type carries meaning.
 */
package com.tellevio.phonelive.eventbean;

public class VideoDataEventBean {

}
