// Stand-in for ExoPlayer 2, which no registry here serves: reads the duration from the MP4 header
// (mvhd) with isoparser and decodes nothing.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import org.mp4parser.IsoFile;
import org.mp4parser.PropertyBoxParserImpl;
import org.mp4parser.boxes.iso14496.part12.MovieHeaderBox;

import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.channels.Channels;
import java.util.Properties;

public class ExtractorMediaSource implements MediaSource {
    private final DefaultDataSourceFactory dataSourceFactory;
    private final Uri uri;

    private ExtractorMediaSource(DefaultDataSourceFactory dataSourceFactory, Uri uri) {
        this.dataSourceFactory = dataSourceFactory;
        this.uri = uri;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public long readDurationMs() {
        // isoparser's default parser reads its box table through the system class loader, which
        // doesn't see the app's jars on Android or under exec:java: the table is handed in.
        try (InputStream in = dataSourceFactory.open(uri);
             InputStream boxTable = IsoFile.class.getResourceAsStream("/isoparser2-default.properties")) {
            Properties boxes = new Properties();
            boxes.load(boxTable);
            IsoFile isoFile = new IsoFile(in instanceof FileInputStream
                    ? ((FileInputStream) in).getChannel() : Channels.newChannel(in),
                    new PropertyBoxParserImpl(boxes));
            MovieHeaderBox header = isoFile.getMovieBox().getMovieHeaderBox();
            return header.getDuration() * 1000 / header.getTimescale();
        } catch (Exception e) {
            return SimpleExoPlayer.TIME_UNSET;
        }
    }

    public static class Factory {
        private final DefaultDataSourceFactory dataSourceFactory;

        public Factory(DefaultDataSourceFactory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public ExtractorMediaSource createMediaSource(Uri uri) {
            return new ExtractorMediaSource(dataSourceFactory, uri);
        }
    }
}
