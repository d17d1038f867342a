#!/usr/bin/env perl
# Writes res/values/public.xml: every resource that res/ defines and AppResources.java names is pinned to the id
# AppResources gives it (so that R.x.y == AppResources.x.y), and every pinned id is declared as <item type="id"/>.
# attr and anim are left unpinned: aapt v1 must give attr the first type byte (it aborts: "First type is not attr!"),
# and AppResources gives attr 0x04 but anim that first byte 0x01; AppResources.styleable builds its arrays from R.attr,
# so those stay right, while AppResources.anim.* cannot equal R.anim.* (use R.anim).
# usage: public-xml.pl APP_RESOURCES_JAVA RES_DIR   (rewrites RES_DIR/values/public.xml only when it changes)
use strict; use warnings;
my ($java, $res) = @ARGV;
my (%given, $type);
open my $j, '<', $java or die "$java: $!";
while (<$j>) {
    $type = $1 if /^\s{4}public static final class (\w+) \{/;
    $given{$type}{$1} = $2 if $type && $type ne 'styleable' && /public static int (\w+) = (0x7f[0-9a-fA-F]{6});/;
}
my (%defined, %declaredIds);
my %tagType = (string => 'string', color => 'color', dimen => 'dimen', style => 'style', integer => 'integer',
    bool => 'bool', array => 'array', 'string-array' => 'array', 'integer-array' => 'array', attr => 'attr',
    drawable => 'drawable', plurals => 'plurals', fraction => 'fraction');
for my $dir (glob "$res/*") {
    (my $kind = $dir) =~ s{.*/}{}; $kind =~ s/-.*//;
    for my $f (glob "$dir/*") {
        next if $f =~ m{/public\.xml$};
        my $text = do { local (@ARGV, $/) = $f; <> };
        if ($kind eq 'values') {
            while ($text =~ /<([\w-]+)\s([^>]*?)\bname="([^"]+)"([^>]*)>/g) {
                my ($tag, $name, $attrs) = ($1, $3, "$2 $4");
                next if $name =~ /^android:/;
                my $t = $tag eq 'item' ? ($attrs =~ /type="(\w+)"/ ? $1 : next) : $tagType{$tag} or next;
                $defined{$t}{$name} = 1;
                $declaredIds{$name} = 1 if $t eq 'id';
            }
        } else {
            (my $name = $f) =~ s{.*/}{}; $name =~ s/\..*//;
            $defined{$kind}{$name} = 1;
            $defined{id}{$1} = 1 while $text =~ /"\@\+id\/(\w+)"/g;
        }
    }
}
my $out = qq(<?xml version="1.0" encoding="utf-8"?>\n<!-- Made by tools/public-xml.pl from AppResources.java at each build: do not edit. -->\n<resources>\n);
for my $t (grep { $_ ne 'attr' && $_ ne 'anim' } sort keys %defined) {
    for my $name (sort keys %{$defined{$t}}) {
        (my $field = $name) =~ tr/./_/;
        my $id = $given{$t}{$field} or next;
        $out .= qq(    <item type="id" name="$name" />\n) if $t eq 'id' && !$declaredIds{$name};
        $out .= qq(    <public type="$t" name="$name" id="$id" />\n);
    }
}
$out .= "</resources>\n";
my $file = "$res/values/public.xml";
my $old = -f $file ? do { local (@ARGV, $/) = $file; <> } : '';
if ($old ne $out) { mkdir "$res/values"; open my $o, '>', $file or die; print $o $out; close $o; }
