package com.cyralin.tujivideo.rest;

public interface NewsRestClient {
}
