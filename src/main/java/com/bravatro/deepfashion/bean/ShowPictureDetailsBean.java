package com.bravatro.deepfashion.bean;

/**
 * The answer of getShowImageDetail. A show picture comes back in the shape of a blogger picture's
 * detail (post, counts, favourites), so PictureDetailFragment shows both alike.
 */
public class ShowPictureDetailsBean extends PictureDetailsBean {
}
