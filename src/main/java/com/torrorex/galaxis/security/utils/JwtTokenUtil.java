/*
 * Issues and checks HMAC-signed JWTs whose subject is the login name. generateToken signs with a
 * key derived from the configured secret and sets the expiry from the configured seconds.
 * getUsernameFromToken verifies the signature with the same derived key, so both must see the same
 * secret.
 */
package com.torrorex.galaxis.security.utils;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.JwtException;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.security.Keys;

import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.util.Date;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.stereotype.Component;

/** Signed tokens that carry the login name, valid for wotu.security.token.expiration seconds. */
@Component
public class JwtTokenUtil {
    @Value("${wotu.security.token.secret}")
    private String secret;
    @Value("${wotu.security.token.expiration}")
    private long expiration;

    private Key key() {
        // hmacShaKeyFor throws WeakKeyException when the UTF-8 secret is shorter than 256 bits (32
        // bytes).
        return Keys.hmacShaKeyFor(secret.getBytes(StandardCharsets.UTF_8));
    }

    public String generateToken(UserDetails userDetails) {
        Date now = new Date();
        // The expiry is the issue time plus expiration times 1000 ms, so an expiration of 3600
        // expires one hour after issue.
        return Jwts.builder()
                .setSubject(userDetails.getUsername())
                .setIssuedAt(now)
                .setExpiration(new Date(now.getTime() + expiration * 1000))
                .signWith(key())
                .compact();
    }

    /** The login name in the token, or null when the token is not valid or has expired. */
    public String getUsernameFromToken(String token) {
        try {
            Claims claims = Jwts.parserBuilder().setSigningKey(key()).build().parseClaimsJws(token).getBody();
            return claims.getSubject();
        } catch (JwtException | IllegalArgumentException e) {
            return null;
        }
    }
}
