package tech.minovan.stonemounds.ui.mapimage
