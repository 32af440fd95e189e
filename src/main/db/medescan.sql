-- Schema and fixed rows of the prebuilt database that DatabaseHelper copies from the class path.
-- Rebuild src/main/resources/medescan.db after a change (run in the project root):
--   rm -f src/main/resources/medescan.db && python3 -c "import sqlite3; c = sqlite3.connect('src/main/resources/medescan.db'); c.executescript(open('src/main/db/medescan.sql').read()); c.commit()"
-- Column order follows the positional "insert/replace ... values(...)" statements in DatabaseHelper.
-- The UNIQUE ids let "replace into" overwrite a record that is saved again (edits, soft deletes, sync).
PRAGMA user_version = 42;
CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES ('en_US');
CREATE TABLE BT_Temp (_id integer PRIMARY KEY AUTOINCREMENT, TempID varchar(50) UNIQUE, FamilyID integer, Part integer,
	Temp float, RecordDate datetime, CreatedDate datetime, UpdatedDate datetime, IsDeleted integer, timestamp varchar(50));
CREATE TABLE BT_Event (_id integer PRIMARY KEY AUTOINCREMENT, TempEventId varchar(50) UNIQUE, FamilyID integer, EventType integer,
	RecordDate datetime, CreatedDate datetime, UpdatedDate datetime, IsDeleted integer);
CREATE TABLE BT_Preipheral (_id integer PRIMARY KEY AUTOINCREMENT, Name varchar(50), Brand varchar(50), Model varchar(50),
	Icon varchar(50), Manufacturer varchar(50), Bluetooth varchar(50), BoundId integer, MemberID integer,
	PreipheralSN varchar(50) UNIQUE, Remark varchar(100), ProtocolVer float, FirmwareVer float, PreipheralMAC varchar(50),
	RecordDate datetime, CreatedDate datetime, UpdatedDate datetime, IsActivation integer);
CREATE TABLE BT_Family ("_id" integer, "FamilyID" integer NOT NULL, "MemberID" integer NOT NULL, "Name" varchar (50) NOT NULL,
	"Height" decimal (10, 2) NOT NULL, "Weight" decimal (10, 2) NOT NULL, "Birthday" datetime NOT NULL, "Gender" bit NOT NULL,
	"Avatar" varchar (50), "CreatedDate" datetime NOT NULL, "UpdatedDate" datetime NOT NULL,
	PRIMARY KEY ("_id" ASC), UNIQUE ("FamilyID" ASC));
CREATE TABLE BT_Remind (_id integer PRIMARY KEY AUTOINCREMENT, remind_type integer, remind_days varchar(20),
	remind_time varchar(10), status integer);
-- One row a day for the day wheel of DateTimePicker: Time is matched with the date part of "now", Date is the label.
CREATE TABLE BT_TIME (_id integer PRIMARY KEY AUTOINCREMENT, Time varchar(10), Date varchar(20));
WITH RECURSIVE d(day) AS (SELECT date('2015-01-01') UNION ALL SELECT date(day, '+1 day') FROM d WHERE day < '2035-12-31')
INSERT INTO BT_TIME (Time, Date) SELECT day, day FROM d;
-- Health knowledge: categories and their articles.
CREATE TABLE Class (Id integer PRIMARY KEY, ClassName varchar(50));
CREATE TABLE Content (Id integer PRIMARY KEY AUTOINCREMENT, ClassId integer, Title varchar(100), Content text);
INSERT INTO Class VALUES (1, 'Fever');
INSERT INTO Class VALUES (2, 'Measuring temperature');
INSERT INTO Class VALUES (3, 'Daily care');
INSERT INTO Content (ClassId, Title, Content) VALUES
	(1, 'What counts as a fever', 'A body temperature of 37.5 °C or more is usually called a fever. It is a sign that the body is fighting something, not an illness of its own.'),
	(1, 'When to see a doctor', 'See a doctor when a fever lasts more than three days, goes above 39 °C, or comes with a rash, a stiff neck or trouble breathing. A baby under three months with a fever should be seen at once.'),
	(2, 'Wearing the thermometer', 'Place the thermometer under the arm, against the skin, and keep the arm close to the body. Wait a few minutes for the reading to settle.'),
	(2, 'Reading the chart', 'The record page shows each reading of the chosen family member by day. Readings below 34 °C or above 42 °C are left out of the chart.'),
	(3, 'Drinking enough', 'A fever makes the body lose water. Offer small drinks often, and watch for a dry mouth or few wet nappies.'),
	(3, 'Rest and clothing', 'Dress in light clothes, keep the room at a comfortable temperature, and rest until the temperature is back to normal.');
