package com.velnotec.bean;

public class Inquiry {
}
