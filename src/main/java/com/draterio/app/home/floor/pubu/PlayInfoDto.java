/*
 * One play entry of a video play-info response, with every field kept as a string. It is
 * package-private and serves as the element type of GetPlayInfoResponseDto's play list.
 */
package com.draterio.app.home.floor.pubu;

class PlayInfoDto {
    public String creation_time;
    public String definition;
    public String fps;
    public String height;
    public String stream_type;
    public String width;
    public String bitrate;
    public String play_url;
    public String status;
    public String duration;
    public String encrypt;
    public String format;
    public String job_id;
    public String encrypt_type;
    public String plaintext;
    public String preprocess_status;
    public String size;
    public String modification_time;
}
