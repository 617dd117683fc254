package com.bravatro.deepfashion.bean;

public class SeasonListBean {
}
