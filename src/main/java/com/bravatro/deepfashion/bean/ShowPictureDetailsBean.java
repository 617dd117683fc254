package com.bravatro.deepfashion.bean;

public class ShowPictureDetailsBean {
}
