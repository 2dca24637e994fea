/*
 * Checks the input rules and the request signature with fixed samples, each test pairing accepted
 * inputs with refused ones. Play800Utils.checkPassword reads the other way round from the other
 * checks: it gives false for a password it accepts. Both sign samples prove that getSign takes
 * site, key and time but hashes site, then time, then key.
 */
package com.jalralio.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalralio.sign.Play800Sign;

import org.junit.Test;

/** The input checks that the account screens rest on, and the request signature. */
public class Play800UtilsTest {

	@Test
	public void accountTakesLettersDigitsAndUnderscoreOnly() {
		assertTrue(Play800Utils.checkAccount("player_01"));
		// A space, non-ASCII letters and the @ of a mail address each make the account fail.
		assertFalse(Play800Utils.checkAccount("player 01"));
		assertFalse(Play800Utils.checkAccount("玩家player"));
		assertFalse(Play800Utils.checkAccount("a@b.com"));
	}

	@Test
	public void mailBoxNeedsNameAtDomainDotSuffix() {
		assertTrue(Play800Utils.checkMailBox("li.lei@mail.example.com"));
		// A missing domain, a domain without a dot-suffix and a space in the name are each
		// refused.
		assertFalse(Play800Utils.checkMailBox("lilei@"));
		assertFalse(Play800Utils.checkMailBox("lilei@example"));
		assertFalse(Play800Utils.checkMailBox("li lei@example.com"));
	}

	@Test
	public void passwordCheckIsTrueForARejectedPassword() {
		assertFalse(Play800Utils.checkPassword("secret01"));
		assertFalse(Play800Utils.checkPassword("s3cr3t!#"));
		assertTrue(Play800Utils.checkPassword("secret 01"));
		assertTrue(Play800Utils.checkPassword("密码secret"));
		// This password has only letters and digits like the accepted samples, so it fails on its
		// length of 21 characters.
		assertTrue(Play800Utils.checkPassword("abcdefghij0123456789x"));
	}

	@Test
	public void telephoneIsAnElevenDigitMobileNumber() {
		// Both the 13 and the 19 prefixes pass, while 12 fails. Ten or twelve digits, or a letter,
		// also fail.
		assertTrue(Play800Utils.checkTelephone("13800138000"));
		assertTrue(Play800Utils.checkTelephone("19912345678"));
		assertFalse(Play800Utils.checkTelephone("12800138000"));
		assertFalse(Play800Utils.checkTelephone("1380013800"));
		assertFalse(Play800Utils.checkTelephone("138001380001"));
		assertFalse(Play800Utils.checkTelephone("1380013800a"));
	}

	@Test
	public void signIsLowercaseMd5OfSiteTimeAndKey() {
		// md5("71000k")
		assertEquals("23a637afa84a624dd7a4c17380bd01b3", Play800Sign.getSign("7", "k", "1000"));
		// The expected value comes from Play800MD5.toMD5 of the hand-built concatenation, so a
		// change in argument order inside getSign breaks this check.
		assertEquals(Play800MD5.toMD5("velrelor1797000000vk8s2a7q"),
				Play800Sign.getSign("velrelor", "vk8s2a7q", "1797000000"));
	}
}
