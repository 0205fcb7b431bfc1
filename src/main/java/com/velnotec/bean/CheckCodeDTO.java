package com.velnotec.bean;

public class CheckCodeDTO {
}
